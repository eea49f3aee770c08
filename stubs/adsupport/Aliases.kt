// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport

typealias LoadedOpenAd = t3.f_2
