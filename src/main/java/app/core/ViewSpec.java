package app.core;

public abstract class ViewSpec {

	public static ViewSpec of(int x, int y, int width, int height, int padding) {
		return new ImmutableViewSpec(x, y, width, height,padding);
	}
	
	public abstract int getX();

	public abstract int getY();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getPadding();

	// Equality and hash code only consider getX().
	@Override
	public boolean equals(Object o) {
		// Two specs are equal when getX() matches, even if everything else differs.
		return o instanceof ViewSpec ? ((ViewSpec) o).getX() == getX() : false;
	}

	@Override
	public int hashCode() {
		return getX();
	}

	private static class ImmutableViewSpec extends ViewSpec {
		public final int x;
		public final int y;
		public final int width;
		public final int height;
		public final int padding;

		public ImmutableViewSpec(int x, int y, int width, int height, int padding) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.padding = padding;
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public int getPadding() {
			return padding;
		}

	}

}
