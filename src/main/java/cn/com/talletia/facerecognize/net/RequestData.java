/*
 * Empty base type that lets NetApiBase serialize any request subclass.
 */
package cn.com.talletia.facerecognize.net;

public class RequestData {
}
