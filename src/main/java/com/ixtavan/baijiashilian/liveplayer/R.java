package com.ixtavan.baijiashilian.liveplayer;

/**
 * Wrapper class for referencing application resource ids programmatically.
 */
public final class R {
	
    public static final class string {
        public static final int app_name  = 0x7f0e001f;
    }
    
    public static final class raw {
		public static final int beauty = 0x7f0d0000;
    	public static final int default_fragment = 0x7f0d0001;
		public static final int default_vertex = 0x7f0d0002;

	}
}
