// Stand-in for Tapjoy's request error (com.tapjoy.TJError).
package com.tapjoy;

public class TJError {
}
