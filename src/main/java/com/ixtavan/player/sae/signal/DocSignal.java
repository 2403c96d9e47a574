/*
 * Signal carrying the document id and page a selector fills in after construction; page stays 0
 * until setPage is called.
 */
package com.ixtavan.player.sae.signal;

public class DocSignal extends Signal {
    private String docId;
    private int page;

    public DocSignal(String json, int offset, String key) {
        super(json, offset, key);
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
