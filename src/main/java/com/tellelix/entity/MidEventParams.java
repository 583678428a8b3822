/*
 * Plain mutable role and server data that the game fills in and passes to onEvent; nothing here is
 * checked.
 */
package com.tellelix.entity;

public class MidEventParams {
	public String roleId;
	public String roleName;
	public int roleLevel;
	public long currentTime;
	public String serverId;
	public String serverName;
}
