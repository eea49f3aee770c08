// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adloading

typealias NativeAdLoader = x2.e_2
