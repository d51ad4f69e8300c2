// Stand-in for a class of the Umeng push SDK that PrivateFragment imports only as a type argument.
package com.umeng.message.proguard;

public class T {
}
