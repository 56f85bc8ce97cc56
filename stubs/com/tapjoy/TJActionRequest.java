// Stand-in for the Tapjoy SDK: a purchase or reward request from a placement.
package com.tapjoy;

public class TJActionRequest {
}
