package com.bokecc.stream.ali;

public final class R {
	private R() {
	}

	public final static class string {
		private string() {
		}

		public final static int ijkplayer_dummy = 0x7f100342;
	}
}
