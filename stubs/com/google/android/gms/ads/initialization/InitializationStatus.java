// Stand-in for Google Mobile Ads, which no registry here serves: the status of each mediation
// adapter, by adapter class name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
	Map<String, AdapterStatus> getAdapterStatusMap();
}
