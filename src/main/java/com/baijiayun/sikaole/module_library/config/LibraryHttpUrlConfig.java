/*
 * Relative endpoint paths used by LibraryApiService; the detail path carries two placeholders
 * filled from @Path arguments.
 */
package com.baijiayun.sikaole.module_library.config;

public interface LibraryHttpUrlConfig {
    String LIBRARY_CLASSIFY = "api/app/library/classify";
    String MY_LIBRARY = "api/app/myLibrary";
    String LIBRARY_LIST = "api/app/library";
    String LIBRARY_DETAIL = "api/app/libraryInfo/library_id={library_id}/st={st}";
}
