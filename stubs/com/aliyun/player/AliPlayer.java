// Stand-in for the Aliyun Player SDK 5.x (vendor repo): the URL player created by AliPlayerFactory.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
