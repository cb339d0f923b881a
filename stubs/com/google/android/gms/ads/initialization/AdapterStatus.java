// Stand-in for Google Mobile Ads, which no registry here serves: one mediation adapter's status.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

	enum State { NOT_READY, READY }

	State getInitializationState();

	int getLatency();

	String getDescription();
}
