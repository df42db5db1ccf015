/*
 * Builds one delivery client when the object first initializes and exposes it through a property
 * that callers can replace.
 */
package com.miravo.datarepo.api.contentful

import com.contentful.java.cda.CDAClient

object ContentfulManager {

	private val clientDelivery = CDAClient
			.builder()
			.setToken("YOUR_CONTENTFUL_ACCESS_TOKEN")
			.setSpace("YOUR_CONTENTFUL_SPACE_ID")
			.setEnvironment("master")
			.build()

	var client: CDAClient = clientDelivery

}
