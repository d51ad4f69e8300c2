package welvilio.com.welvilio.agent.android;

import welvilio.log.Logger;
import welvilio.log.NullLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip, MD5 and hex helpers, plus a synchronized logger that delegates to a
 * replaceable logger.
 */
public class CodecUtils implements Logger {
	/* Maps known codes to reported codes; other codes yield androidCode. */
	public static int mapStatusCode(int platformCode, int androidCode) {
		// Example: 102 maps to 612, 700 stays 700, 0 gives 0 whatever androidCode is, and an
		// unlisted code such as 500 returns androidCode.
		int code = androidCode;
		switch (platformCode) {
		case 0:
			code = 0;
			break;
		case 102:
			code = 612;
			break;
		case 103:
			code = 613;
			break;
		case 104:
			code = 614;
			break;
		case 110:
			code = 615;
			break;
		case 111:
			code = 616;
			break;
		case 113:
			code = 617;
			break;
		case 700:
			code = 700;
			break;
		case 701:
			code = 701;
			break;
		case 702:
			code = 702;
			break;
		case 703:
			code = 703;
			break;
		case 704:
			code = 704;
			break;
		case 751:
			code = 751;
			break;
		case 752:
			code = 752;
			break;
		case 753:
			code = 753;
			break;
		case 754:
			code = 754;
			break;
		case 755:
			code = 755;
			break;
		case 756:
			code = 756;
			break;
		case 757:
			code = 757;
			break;
		case 758:
			code = 758;
			break;
		case 759:
			code = 759;
			break;
		case 760:
			code = 760;
			break;
		case 761:
			code = 761;
			break;
		case 762:
			code = 762;
			break;
		case 763:
			code = 763;
			break;
		case 764:
			code = 764;
			break;
		case 765:
			code = 765;
			break;
		default:
			break;
		}
		return code;
	}

	/**
	 * Reads the input to its end and leaves it open. Closing the gzip stream also closes
	 * compressedData.
	 */
	public static void gzipCompressStream(InputStream uncompressedData,
			OutputStream compressedData) throws IOException {
		GZIPOutputStream compressedDataStream = new GZIPOutputStream(
				compressedData);
		byte[] buf = new byte[1024];

		/* Read the uncompressed data into the buffer and write it to the gzip stream. */
		int len;
		while ((len = uncompressedData.read(buf, 0, 1024)) != -1) {
			compressedDataStream.write(buf, 0, len);
		}

		// close() writes the gzip trailer. Without it the output is not a complete gzip stream.
		compressedDataStream.flush();
		compressedDataStream.close();
	}

	/**
	 * True only for well-formed UTF-8. Overlong forms, surrogates, values above U+10FFFF and
	 * truncated sequences fail. Example: C3 A9 passes, C0 80 fails, ED A0 80 fails. Empty input
	 * passes.
	 */
	public static boolean isValidUtf8(welvilio.f.g bytes) {
		int i = 0;
		int len = bytes.a();
		int byte2 = 0;
		int next = 0;
		while (i < len) {
			int byte1 = bytes.a(i++) & 0xff;

			if (byte1 < 0x80) { // nothing
			} else if ((byte1 < 0xC2) || (byte1 > 0xF4)) {
				// fail-fast checks for invalid leading bytes:
				// within 2-byte sequence, must be in range [C2, DF]
				// within 3-byte sequence must be in range [E0, EF]
				// within 4-byte sequence must be in range [F0, F4]
				return false;
			} else {
				if (i >= len) {
					// found something > 0x80 as first byte
					// but not enough are left to complete the sequence
					return false;
				}

				// next byte must be continuation
				byte2 = bytes.a(i++) & 0xff;
				if ((byte2 < 0x80) || (byte2 > 0xBF)) {
					return false;
				}

				// Leads E0 to F4 need a third byte.
				if (byte1 > 0xDF) {
					if (i >= len) {
						// only 2 bytes of sequence but need 3
						return false;
					}

					next = bytes.a(i++) & 0xff;
					if ((next < 0x80) || (next > 0xBF)) {
						return false;
					}

					// Leads F0 to F4 need a fourth byte.
					if (byte1 > 0xEF) {
						if (i >= len) {
							// only 3 bytes of sequence but need 4
							return false;
						}

						next = bytes.a(i++) & 0xff;
						if ((next < 0x80) || (next > 0xBF)) {
							return false;
						}

						if (((byte1 == 0xF0) && (byte2 < 0x90))
								|| ((byte1 == 0xF4) && (byte2 > 0x8F))) {
							// byte1 == 0xF0 and byte2 < 0x90: 4-byte over-long encoding detected
							// byte1 == 0xF4 and byte2 > 0x8F: U+110000 or higher detected
							return false;
						}
					} else if (((byte1 == 0xE0) && (byte2 < 0xA0))
							|| ((byte1 == 0xED) && (byte2 > 0x9F))) {
						// no over-long encodings or surrogates allowed
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Compresses the <code>uncompressedData</code> using gzip and returns the
	 * compressed data.
	 * 
	 * @param uncompressedData
	 * @return The gzipped data
	 * @throws IOException
	 */
	public static byte[] gzipCompress(byte[] uncompressedData)
			throws IOException {
		// An empty array still yields a gzip header and trailer, not an empty result.
		ByteArrayInputStream uncompressedDataStream = new ByteArrayInputStream(
				uncompressedData);
		ByteArrayOutputStream compressedDataStream = new ByteArrayOutputStream();

		gzipCompressStream(uncompressedDataStream, compressedDataStream);

		/* Get the compressed data from compressedData */
		byte[] compressedData = compressedDataStream.toByteArray();

		compressedDataStream.flush();
		compressedDataStream.close();
		uncompressedDataStream.close();

		return compressedData;
	}

	/**
	 * Closes compressedData through the gzip stream and leaves the output open. Input without a
	 * gzip header throws IOException when the stream is constructed.
	 */
	public static void gzipDecompressStream(InputStream compressedData,
			OutputStream uncompressedData) throws IOException {
		GZIPInputStream compressedDataStream = new GZIPInputStream(
				compressedData);
		byte[] buf = new byte[1024];

		/* Read the decompressed data into the buffer and write it to the output stream. */
		int len;
		while ((len = compressedDataStream.read(buf, 0, 1024)) != -1) {
			uncompressedData.write(buf, 0, len);
		}

		compressedDataStream.close();
	}

	/**
	 * Uncompresses the specified <code>compressedData</code> and returns the
	 * uncompressed data.
	 * 
	 * @param compressedData
	 * @return The uncompressed data
	 * @throws IOException
	 */
	public static byte[] gzipDecompress(byte[] compressedData)
			throws IOException {
		ByteArrayInputStream compressedDataStream = new ByteArrayInputStream(
				compressedData);
		ByteArrayOutputStream uncompressedDataStream = new ByteArrayOutputStream();

		gzipDecompressStream(compressedDataStream, uncompressedDataStream);

		/* Get the uncompressed data from the output stream */
		byte[] uncompressedData = uncompressedDataStream.toByteArray();

		uncompressedDataStream.flush();
		uncompressedDataStream.close();
		compressedDataStream.close();

		return uncompressedData;
	}

	/**
	 * Returns the hex string representation of the MD5 hash of the given String
	 * 
	 * @param t
	 *            the string to hash.
	 * @return the md5 hexdigest.
	 */
	public static String md5Hex(String t) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(t.getBytes("UTF-8"));
			byte[] messageDigest = digest.digest();

			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
					buff.append("0").append(
							Integer.toHexString(0xFF & messageDigest[i]));
				} else {
					buff.append(Integer.toHexString(0xFF & messageDigest[i]));
				}
			}

			return buff.toString();
		} catch (IOException exception) {
			return t;
		} catch (NoSuchAlgorithmException exception) {
			return t;
		}
	}

	/**
	 * Example: "1f" gives 15 * 1 + 1 * 16 = 31. An empty string gives 0. Characters outside 0-9
	 * and a-f, in either case, throw NumberFormatException. More than 16 digits overflow.
	 */
	public static long hexToLong(String hex) {
		long result = 0;
		String[] digHx = { "a", "b", "c", "d", "e", "f" };
		String temp;
		long base = 1;
		for (int i = hex.length() - 1; i >= 0; i--, base <<= 4) {
			temp = hex.substring(i, i + 1);
			for (int j = 0; j < digHx.length; j++) {
				if (temp.equalsIgnoreCase(digHx[j])) {
					// Letters a to f become the decimal strings "10" to "15", so parseLong can
					// read them.
					temp = "1" + String.valueOf(j);
				}
			}
			result += Long.parseLong(temp) * base;
		}
		return result;
	}

	/**
	 * Starts as NullLogger, so nothing is output until setLogger is called.
	 */
	private Logger logger = new NullLogger();

	@Override
	public final void setLevel(int level) {
		// Every delegate locks on this, so setLogger cannot swap the logger during a call.
		synchronized (this) {
			logger.setLevel(level);
		}
	}

	public final void setLogger(Logger log) {
		synchronized (this) {
			this.logger = log;
		}
	}

	@Override
	public final void debug(String message) {
		synchronized (this) {
			logger.debug(message);
		}
	}

	@Override
	public final void errorWithThrowable(String message, Throwable throwable) {
		synchronized (this) {
			logger.errorWithThrowable(message, throwable);
		}
	}

	@Override
	public final void info(String message) {
		synchronized (this) {
			logger.info(message);
		}
	}

	@Override
	public final void warn(String message) {
		synchronized (this) {
			logger.warn(message);
		}
	}

	@Override
	public final void error(String message) {
		synchronized (this) {
			logger.error(message);
		}
	}
}
