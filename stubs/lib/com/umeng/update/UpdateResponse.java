// Stand-in for Umeng's update description (UpdateResponse): no update is ever offered, so it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
