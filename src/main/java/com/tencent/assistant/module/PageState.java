/*
 * Holds one paging position for the recommend tab: the server cookie, a smart-card offset that
 * grows by 60 per page, and whether more pages exist.
 */
package com.tencent.assistant.module;

class PageState {

    final RecommendTabEngine owner;
    byte[] cookie;
    int offset;
    boolean hasMore;

    PageState(RecommendTabEngine owner) {
        this.owner = owner;
        cookie = new byte[0];
        offset = 0;
        hasMore = true;
    }

    /**
     * Offset 0 becomes 60 and then 120, matching the smart-card page size the engine requests.
     */
    public void advancePage() {
        offset += 60;
    }

    public void copyFrom(PageState other) {
        if (other != null) {
            this.cookie = other.cookie;
            this.hasMore = other.hasMore;
            this.offset = other.offset;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof PageState) {
            PageState p = (PageState) o;
            // The cookie is compared by reference, so two states whose arrays hold equal bytes but
            // are different objects are not equal.
            return this.cookie == p.cookie && this.offset == p.offset && this.hasMore == p.hasMore;
        }
        return false;
    }

    public void reset() {
        cookie = new byte[0];
        offset = 0;
        hasMore = true;
    }
}
