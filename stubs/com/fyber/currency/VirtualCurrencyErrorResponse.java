// Stand-in for the Fyber SDK's virtual-currency error response.
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
}
