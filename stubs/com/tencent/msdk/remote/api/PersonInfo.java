// Stand-in for the platform SDK's friend record.
package com.tencent.msdk.remote.api;

public class PersonInfo {
}
