/*
 * Six connection categories, from Wifi through NotConnected to Unknown, in declaration order.
 */
package ir.tapsell.mediation;

public enum NetworkType2 {
	Wifi,
	Mobile,
	VPN,
	Ethernet,
	NotConnected,
	Unknown
}
