/*
 * Retrofit declarations for the vulnerability server: a token request posting a device id, a GET
 * for the latest security patch version, and a POST that checks OS, kernel and patch versions.
 */
package com.jaldalio.vaccinemanager;

import com.google.gson.JsonObject;
import com.jaldalio.vaccinemanager.model.Key;
import com.jaldalio.vaccinemanager.model.LatestSecurityVersionData;
import com.jaldalio.vaccinemanager.model.ScanVulnerableData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

interface VulnerableService {

	@POST( value="tokens/" )
	Call<Key> getVulnerableApiToken(
			@Body JsonObject deviceId
	);

	@GET( value="updates/versions/check/" )
	Call<LatestSecurityVersionData> getLatestSecurityVersion();

	@POST( value="vulnerabilities/check/" )
	Call<ScanVulnerableData> scanVulnerable(
			@Body JsonObject vulnerabilityData
	);
}
