// Stand-in for the Fyber SDK (obfuscated virtual-currency callback).
package com.fyber.g;

public interface f {
	void a(com.fyber.b.a_2 errorResponse);

	void a(com.fyber.b.b response);

	void a(d error);
}
