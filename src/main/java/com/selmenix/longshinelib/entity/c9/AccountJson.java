/*
 * Holds a list of account entries, each a user and host pair, under the names v, user and host;
 * the list is whatever was set and may be null.
 */
package com.selmenix.longshinelib.entity.c9;

import java.util.List;

/**
 * The C9 box's SIP or H323 accounts.
 */
public class AccountJson {

    private List<V> v;

    public List<V> getV() {
        return v;
    }

    public void setV(List<V> v) {
        this.v = v;
    }

    /**
     * One account entry: a user name and the host it belongs to.
     */
    public static class V {
        private String user;
        private String host;

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }

}
