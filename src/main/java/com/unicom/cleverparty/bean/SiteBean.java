/*
 * Read-only id and department name of one organization used as a site scope.
 */
package com.unicom.cleverparty.bean;

/**
 * 站点范围(组织)
 */
public class SiteBean {

    private String id;
    private String depName;

    public String getId() {
        return id;
    }

    public String getDepName() {
        return depName;
    }
}
