/*
 * Stand-in for the freight backend's reply envelope (test/start-command only, see README "Stand-ins"):
 * {success, msg, code, obj}; a page is obj = {rows, total, page}.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

public class Reply {
    public boolean success;
    public String msg = "";
    public String code;
    public Object obj;

    public static Reply ok(Object obj) {
        Reply reply = new Reply();
        reply.success = true;
        reply.obj = obj;
        return reply;
    }

    public static Reply fail(String msg) {
        Reply reply = new Reply();
        reply.msg = msg;
        return reply;
    }

    public Reply msg(String msg) {
        this.msg = msg;
        return this;
    }

    public Reply code(String code) {
        this.code = code;
        return this;
    }

    /** The page the request asks for (params "page", 1-based, and "rows", default 10) out of all rows. */
    public static Reply page(List<?> all, Request r) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("rows", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return ok(new Page(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))), all.size(), page));
    }

    public static class Page {
        public List<Object> rows;
        public int total;
        public int page;

        Page(List<Object> rows, int total, int page) {
            this.rows = rows;
            this.total = total;
            this.page = page;
        }
    }
}
