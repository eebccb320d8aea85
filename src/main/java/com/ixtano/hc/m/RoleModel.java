package com.ixtano.hc.m;

/**
 * The game role reported to the server with a role event or a payment.
 */
public class RoleModel {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
}
