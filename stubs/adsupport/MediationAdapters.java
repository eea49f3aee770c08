// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport;

/** Mediation adapters (none). */
public final class MediationAdapters {
}
