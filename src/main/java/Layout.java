public final class Layout {

	/** Added to y for text drawn with BASELINE | HCENTER. **/
	public static int baselineOffset = 0;
}
