/*
 * Builds the API root URL from a system property, else a default.
 */
package com.ixroria.bravovex.proguard.apiService

class ApiConfig {

  companion object {

    private var baseUrl = System.getProperty("proguard.baseUrl") ?: "https://203.0.113.10"

    var apiUrl = "$baseUrl/ProGuard/"
      private set

  }
}
