/*
 * Bundles a picture id with a duration and three sound ids; of builds them as an immutable private
 * subclass.
 */
package app.core;

public abstract class ViewSpec {

	/**
	 * All five arguments are ints, so their order matters: picture, duration, question sound,
	 * sound, word sound.
	 */
	public static ViewSpec of(int pictureId, int duration, int questionSoundId, int soundId, int wordSoundId) {
		return new ImmutableViewSpec(pictureId, duration, questionSoundId, soundId, wordSoundId);
	}
	
	public abstract int getPictureId();

	public abstract int getDuration();

	public abstract int getQuestionSoundId();

	public abstract int getSoundId();

	public abstract int getWordSoundId();

	// Equality and hash code only consider getPictureId().
	@Override
	public boolean equals(Object o) {
		// Two specs are equal when getPictureId() matches, even if everything else differs.
		return o instanceof ViewSpec ? ((ViewSpec) o).getPictureId() == getPictureId() : false;
	}

	@Override
	public int hashCode() {
		// Returning the picture id keeps hashing consistent with equals, so two specs with the
		// same picture collapse to one entry in a HashSet or map key, whatever their sounds or
		// duration.
		return getPictureId();
	}

	/**
	 * Every field is final and set once in the constructor.
	 */
	private static class ImmutableViewSpec extends ViewSpec {
		public final int pictureId;
		public final int duration;
		public final int questionSoundId;
		public final int soundId;
		public final int wordSoundId;

		public ImmutableViewSpec(int pictureId, int duration, int questionSoundId, int soundId, int wordSoundId) {
			this.pictureId = pictureId;
			this.duration = duration;
			this.questionSoundId = questionSoundId;
			this.soundId = soundId;
			this.wordSoundId = wordSoundId;
		}

		@Override
		public int getPictureId() {
			return pictureId;
		}

		@Override
		public int getDuration() {
			return duration;
		}

		@Override
		public int getQuestionSoundId() {
			return questionSoundId;
		}

		@Override
		public int getSoundId() {
			return soundId;
		}

		@Override
		public int getWordSoundId() {
			return wordSoundId;
		}

	}

}
