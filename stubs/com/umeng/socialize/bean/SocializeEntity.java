// Stand-in for the Umeng social share SDK (the share service cannot be had here): the shared item's
// record.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
