/* Stand-in for NoHttp's RequestMethod: only the members this app calls. */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    POST
}
