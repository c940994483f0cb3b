// Stand-in for JPush's JPushMessage (cn.jpush.android.api): the result of a tag/alias/mobile-number operation,
// handed to JPushMessageReceiver. The app reads none of its fields, so it carries none.
package cn.jpush.android.api;

public class JPushMessage {
}
