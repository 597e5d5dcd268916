/*
 * Holds a game role's data as plain fields with no checks. Only role_id_s, roleName, roleLevel,
 * serverID and type can be read back; serverName, vipLevel, groupName, gameCoin and role_cts are
 * set but have no getters here.
 */
package com.galratro.core.common.bean;

public class RoleInfo {

    private String role_id_s;
    private String roleName;
    private int roleLevel;
    /**
     * A long, unlike role_id_s, vipLevel and gameCoin, which are kept as Strings exactly as given.
     */
    private long serverID;
    private String serverName;
    private String vipLevel;
    private String groupName;
    private String gameCoin;
    private long role_cts;
    private int type;

    public String getRole_id_s() { return role_id_s; }
    public void setRole_id_s(String role_id_s) { this.role_id_s = role_id_s; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public long getServerID() { return serverID; }
    public void setServerID(long serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public void setGameCoin(String gameCoin) { this.gameCoin = gameCoin; }
    public void setRole_cts(long role_cts) { this.role_cts = role_cts; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
