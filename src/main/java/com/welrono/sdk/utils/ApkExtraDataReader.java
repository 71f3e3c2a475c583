/*
 * Extracts an extra data record stored inside an APK's ZIP archive comment. ZipEocdLocator scans
 * back from the end of the file for the End of Central Directory record and returns its comment
 * length. readExtraData then slides a marker-sized window backward through that comment. At the
 * first match nearest the end, it reads the fields stored before the marker into an ExtraData. Any
 * failure is logged and yields null, from a missing EOCD to a read outside the comment, and the
 * file is closed in finally.
 */
package com.welrono.sdk.utils;

import com.welrono.sdk.AppConfig;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;

/**
 * 从apk中找到扩展字段。
 */
public class ApkExtraDataReader {

	/**
	 * Marker at the end of the extra data block.
	 */
	private static final String EXTRA_MARKER = AppConfig.apkExtraMarker;

	/**
	 * Returns null without opening anything when the path does not exist; otherwise delegates to
	 * the File overload.
	 */
	public static ExtraData readExtraData(String apk) {
		File f = new File(apk);
		if (!f.exists()) {
			Logger.logInfo("getFNApkExDat cancel: not found " + apk);
			return null;
			
		}
		return readExtraData(f);
	}
	
	public static ExtraData readExtraData(File f) {
		ExtraData ext = null;
		
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(f, "r");
			
			// Read the last comment length
			long cl = ZipEocdLocator.findCommentLength(raf.getChannel());
			Logger.logInfo("cl="+cl);
			// An empty comment cannot hold a record. A missing EOCD makes findCommentLength throw
			// instead, and the catch below turns that into a null result.
			if (cl == 0) {
				return ext;
			}
			
			// locate EXTRA_MARKER
			long pos = raf.length();
			// pos is the candidate end of the marker. It steps back one byte at a time from the
			// file end to one byte past the comment start, so a marker ending at the file end wins
			// over any earlier one.
			for (; pos > raf.length()-cl; --pos) {
				// check marker
				byte[] bMarker = EXTRA_MARKER.getBytes("UTF-8");
				long p = pos - bMarker.length;
				byte[] b = new byte[bMarker.length];
				readAt(raf, p, b);
				boolean matched = Arrays.equals(b, bMarker);
				
				if (matched) {
					ext = new ExtraData();
					// read encodeType
					byte[] bEncodeType = new byte[1];
					// Walking backward from the marker start, the layout is: one skipped byte,
					// encodeType, dataFormat, a 4-byte little-endian dataLen, dataLen bytes of
					// UTF-8 data, then a single zero byte.
					p = p - 1 - bEncodeType.length;
					readAt(raf, p, bEncodeType);
					ext.encodeType = bEncodeType[0];
					
					// read dataFormat
					byte[] bDataFormat = new byte[1];
					p = p - bDataFormat.length;
					readAt(raf, p, bDataFormat);
					ext.dataFormat = bDataFormat[0];
					
					// read dataLen
					byte[] bDataLen = new byte[4];
					p = p - bDataLen.length;
					readAt(raf, p, bDataLen);
					ext.dataLen = readLittleEndianInt(bDataLen);
					// Lengths above 1048576 are clamped, so at most 1048576 bytes are read as
					// data. A negative dataLen makes the array allocation below throw, and the
					// catch turns that into null.
					if (ext.dataLen > 1048576) {
						Logger.logInfo("dataLen too big, cut "+ext.dataLen+" -> 1048576");
						ext.dataLen = 1048576;
					}
					
					// read data
					p = p - ext.dataLen;
					byte[] bData = new byte[ext.dataLen];
					readAt(raf, p, bData);
					// The decoded char count must equal the byte count. Data containing any
					// multi-byte UTF-8 character is therefore rejected, and the scan tries one
					// byte earlier.
					ext.data = new String(bData, "UTF-8");
					
					// check data
					if (ext.data.length() != ext.dataLen) {
						ext = null;
						continue;
					}
					
					// read 1 zero
					byte[] b0 = new byte[1];
					p = p - b0.length;
					readAt(raf, p, b0);
					if (b0[0] != (byte) 0) {
						ext = null;
						continue;
					}
					
					// check data valid
					long len = raf.length() - p;
					// len spans from the zero byte to the file end. A record reaching before the
					// comment start throws, which ends the whole scan rather than trying earlier
					// positions.
					if (len > cl) {
						ext = null;
						throw new IOException("Out size of range: "+len+", cl="+cl);
					}
					
					// Example: with file length 1000 and comment length 100, the comment starts at
					// 900. A marker ending at 1000 with 10 chars of data gives encodedLength 23,
					// so offsetOfComment = 1000 - 23 - 900 = 77.
					ext.offsetOfComment = pos-encodedLength(ext.data)-(raf.length()-cl);
					Logger.logInfo(""+ext);
					
					// Done.
					break;
					
				} else {
					ext = null;
				}
			}
			if (ext == null) {
				Logger.logInfo("no ApkExDat");
			}
		} catch (Throwable x) {
			Logger.logInfo("getFNApkExDat exception: "+x);
			x.printStackTrace();
		} finally {
			closeQuietly(raf);
		}
		
		return ext;
	}
	
	// 把RandomAccessFile转移到指定位置再读取数据。
	private static void readAt(RandomAccessFile raf, long offset, byte[] buffer) throws IOException {
		raf.seek(offset);
		raf.readFully(buffer);
	}
	
	private static void closeQuietly(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Throwable t) {
			
		}
	}

	private static int readLittleEndianInt(byte[] buffer) {
		// Assembles the bytes low byte first. Masking with 0xff stops sign extension, so {0x10,
		// 0x00, 0x00, 0x80} becomes 0x80000010, a negative int.
		return (buffer[0] & 0xff) | ((buffer[1] & 0xff) << 8) | ((buffer[2] & 0xff) << 16) | ((buffer[3] & 0xff) << 24);
	}

	/**
	 * Returns the char count plus 13 fixed bytes, and 0 for null. readExtraData subtracts it from
	 * the marker end when computing offsetOfComment.
	 */
	public static int encodedLength(String dat) {
		if (dat == null || dat.length() < 0) {
			return 0;
		}
		return dat.length() + 1 + 4 + 1 + 1 + 1 + 5;
	}

	public static class ExtraData {
		public byte encodeType = 0;
		public byte dataFormat = 0;
		public int dataLen = 0;
		public String data = "";
		
		/**
		 * Stays -1 until a record passes every check; it then holds the position within the
		 * comment computed in readExtraData.
		 */
		public long offsetOfComment = -1;
		
		public String toString() {
			StringBuilder b = new StringBuilder();
			b.append("encodeType: ").append(encodeType).append("\n");
			b.append("dataFormat: ").append(dataFormat).append("\n");
			b.append("dataLen: ").append(dataLen).append("\n");
			b.append("data: ").append(data).append("\n");
			
			b.append("offsetOfComment: ").append(offsetOfComment);
			
			return b.toString();
		}
	}
	
	static class ZipEocdLocator {
		
		/**
		 * Tries each comment length k from 0 up to min(size - 22, 65535), reading the 4-byte
		 * signature at size - 22 - k. A hit counts only if the comment length field at offset 20
		 * equals k, so the comment must run exactly to the file end; a bare 22-byte EOCD matches
		 * at k = 0.
		 */
		public static long findCommentLength(FileChannel channel) throws IOException {
			long size = channel.size();
			if (size < 22) {
				throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
			}

			// Look for ZIP End of Central Directory (EOCD) record
			long maxCommentLength = Math.min(size - 22, 0xffff);
			for (int commentLength=0; commentLength<=maxCommentLength; ++commentLength) {
				long eocdStart = size - 22 - commentLength;
				
				ByteBuffer eocdBuffer = ByteBuffer.allocate(4);
				channel.position(eocdStart);
				channel.read(eocdBuffer);
				eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
				
				// Signature
				if (eocdBuffer.getInt(0) != 0x06054b50) {
					continue;
				}
				
				// Comment length
				ByteBuffer eocdBuffer2 = ByteBuffer.allocate(2);
				channel.position(eocdStart + 20);
				channel.read(eocdBuffer2);
				eocdBuffer2.order(ByteOrder.LITTLE_ENDIAN);
				// Masking reads the 16-bit field as unsigned, giving 0 to 65535.
				int storedCommentLength = eocdBuffer2.getShort(0) & 0xffff;
				
				if (storedCommentLength == commentLength) {
					return storedCommentLength;
				}
			}
			
			throw new IOException("ZIP End of Central Directory (EOCD) record not found");
		}
	}
}
