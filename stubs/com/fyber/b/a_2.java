// Stand-in for the Fyber SDK (obfuscated virtual-currency error response).
package com.fyber.b;

public class a_2 {
}
