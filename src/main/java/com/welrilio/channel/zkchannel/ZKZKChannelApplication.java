/*
 * Application subclass that inherits all behaviour from UnionApplication.
 */
package com.welrilio.channel.zkchannel;

import com.galratro.core.UnionApplication;

public class ZKZKChannelApplication extends UnionApplication
{


}
