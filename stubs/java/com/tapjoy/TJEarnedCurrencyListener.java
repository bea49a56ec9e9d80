// Stand-in for Tapjoy's earned currency listener (com.tapjoy.TJEarnedCurrencyListener).
package com.tapjoy;

public interface TJEarnedCurrencyListener {
	void onEarnedCurrency(String currencyName, int amount);
}
