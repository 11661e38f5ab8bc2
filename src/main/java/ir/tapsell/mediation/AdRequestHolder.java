/*
 * Shares one ManifestReaderHolder through a public static field that stays null until something
 * assigns it.
 */
package ir.tapsell.mediation;

public abstract class AdRequestHolder {
	public static ManifestReaderHolder instance;
}
