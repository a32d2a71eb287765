// Stand-in for Instant Run's runtime type, which no registry serves: only the member the app calls.
// Instant Run hands a patch in through $change; nothing does here, so it is never called.
package com.android.tools.fd.runtime;

public interface IncrementalChange {
  Object _access$dispatch(String name, Object... args);
}
