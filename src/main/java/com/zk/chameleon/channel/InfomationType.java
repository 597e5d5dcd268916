/*
 * The four role events that a channel's logReport is given.
 */
package com.zk.chameleon.channel;

public enum InfomationType {
	ENTER_LOGIN_SERVER, ENTER_GAME_SERVER, ROLE_CREATE, ROLE_LEVEL_UP
}
