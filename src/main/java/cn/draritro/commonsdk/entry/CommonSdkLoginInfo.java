/*
 * Empty marker passed to login and reLogin; it carries no values.
 */
package cn.draritro.commonsdk.entry;

public class CommonSdkLoginInfo {
}
