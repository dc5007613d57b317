// Stands in for the Qiniu storage SDK's upload result: the HTTP status of the upload.
package com.qiniu.android.http;

public final class ResponseInfo {

    /**
     * Only the status here; Qiniu's class also carries error details and isOK().
     */
    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }
}
