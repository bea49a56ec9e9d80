// Stand-in for InMobi's ad request status (com.inmobi.ads.InMobiAdRequestStatus).
package com.inmobi.ads;

public class InMobiAdRequestStatus {

	/**
	 * Kept as a String, where InMobi uses a StatusCode enum.
	 */
	private final String statusCode;
	private final String message;

	public InMobiAdRequestStatus(String statusCode, String message) {
		this.statusCode = statusCode;
		this.message = message;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}
}
