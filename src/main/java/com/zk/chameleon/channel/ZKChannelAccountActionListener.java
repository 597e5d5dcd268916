package com.zk.chameleon.channel;

/** The game's account listener, handed to the channel as its IAccountActionListener. */
public interface ZKChannelAccountActionListener extends IAccountActionListener {
}
