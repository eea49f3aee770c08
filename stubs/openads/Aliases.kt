// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package openads

typealias OpenAdBase = i3.b_2
