/*
 * Computes file digests as hex strings: an MD5 over an inclusive byte range, a SHA-1 over sampled
 * chunks of large files, and a SHA-1 built from per-block SHA-1s. Reads go through a FileChannel
 * taken from a RandomAccessFile, so each seek on the file decides where the next chunk comes from.
 * hexEncode and toHexString give lowercase hex; blockSha1 uppercases its result.
 */
package com.jalvatia.v4.filehash;

import com.zalnera.android.util.IoUtils;
import com.zalnera.android.util.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.Channel;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {

    /**
     * A missing file makes rangeMd5 return null, and toHexString then throws a
     * NullPointerException.
     */
    public static String rangeMd5Hex(File file , long fromPosition , long toPosition) {
        byte[] data = rangeMd5(file , fromPosition , toPosition);
        return toHexString(data);
    }

    public static String sampledSha1(RandomAccessFile file) throws IOException, NoSuchAlgorithmException {
        Preconditions.checkNotNull(file);

        MessageDigest sha1 = MessageDigest.getInstance("SHA1");

        long fileLength = file.length();

        FileChannel fc = file.getChannel();

        // Files up to 65534 bytes are hashed whole. Longer ones hash a 12 KiB chunk from the
        // current pointer, then chunks at 1/5, 2/5 and 3/5 of the length and the last 12288 bytes;
        // for 1,000,000 bytes the seeks go to 200000, 400000, 600000 and 987712.
        if (fileLength < (1024 * 64 - 1)) {
            byte[] data = IoUtils.readFully(file);
            sha1.update(data);
        } else {
            byte[] data = IoUtils.readChunk(fc, 1024 * 12, true);
            sha1.update(data);

            // Seeking the RandomAccessFile moves fc too, since a file and its channel share one
            // position.
            file.seek(fileLength / 5);
            data = IoUtils.readChunk(fc, 1024 * 12, true);
            sha1.update(data);

            file.seek(2 * fileLength / 5);
            data = IoUtils.readChunk(fc, 1024 * 12, true);
            sha1.update(data);

            file.seek(3 * fileLength / 5);
            data = IoUtils.readChunk(fc, 1024 * 12, true);
            sha1.update(data);

            file.seek(fileLength - 1024 * 12);
            data = IoUtils.readChunk(fc, 1024 * 12, true);
            sha1.update(data);
        }

        IoUtils.closeQuietly((Channel) fc);

        return hexEncode(sha1.digest());
    }

    /**
     * Returns uppercase hex of the SHA-1 over each block's SHA-1. A missing file throws.
     */
    public static String blockSha1(String path) throws IOException, NoSuchAlgorithmException {
        Preconditions.checkNotNull(path);

        MessageDigest generalDigest = MessageDigest.getInstance("SHA1");

        RandomAccessFile file = new RandomAccessFile(path, "r");

        long fileLength = file.length();

        // grow the block size until the file has at most 512 blocks
        long blockSize = 1024 * 256;
        // For 209715200 bytes, 256 KiB blocks give 800, which is more than 512, so the size
        // doubles to 512 KiB, giving 400 blocks.
        while (fileLength / blockSize > 512) {
            blockSize <<= 1;
        }

        FileChannel fc = file.getChannel();
        byte[] data = IoUtils.readChunk(fc, blockSize, true);

        // If the first chunk is already null or empty, the result is the SHA-1 of no input.
        while (data != null && data.length != 0) {
            MessageDigest tmp = MessageDigest.getInstance("SHA1");
            // Only each block's 20-byte digest reaches the outer digest, so the result depends on
            // the block size as well as the content.
            generalDigest.update(tmp.digest(data));
            data = IoUtils.readChunk(fc, blockSize, true);
        }

        IoUtils.closeQuietly((Channel) fc);

        return hexEncode(generalDigest.digest()).toUpperCase();
    }

    public static String hexEncode(byte[] bytes) {
        char[]digit = new char[]{
                '0'  , '1' , '2' , '3' , '4' , '5' , '6' , '7' ,
                '8' , '9' , 'a' , 'b' , 'c' , 'd' , 'e' , 'f'};

        StringBuffer buf = new StringBuffer();

        for(int i = 0; i < bytes.length; i++ )  {
            // Shifting a negative byte sign-extends, so the & 0xf mask is needed: byte -1 gives
            // digit[15] twice, "ff".
            buf.append(digit[(bytes[i] >> 4) & 0xf]);
            buf.append(digit[bytes[i] & 0xf]);
        }

        return buf.toString();
    }

    private static String hexEncodeRange(byte[] data, int offset, int len) {
        // Reads data[offset] through data[offset+len-1]; a range past the array's end throws
        // ArrayIndexOutOfBoundsException.
        StringBuffer buf = new StringBuffer(len * 2);

        int end = offset + len;

        for(int i = offset; i < end; ++i) {
            appendHexByte(data[i], buf);
        }

        return buf.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        char[] digit = new char[]{
                '0' ,
                '1' ,
                '2' ,
                '3' ,
                '4' ,
                '5' ,
                '6' ,
                '7' ,
                '8' ,
                '9' ,
                'a' ,
                'b' ,
                'c' ,
                'd' ,
                'e' ,
                'f'};

        // Masking before the shift drops the sign bits: byte -86 gives 160 >> 4 = 10, then 10, so
        // "aa".
        buf.append(digit[(b & 240) >> 4]);
        buf.append(digit[b & 15]);
    }

    /**
     * Files under 983040 bytes (960 KiB) are hashed whole. Larger ones hash 20 KiB at 0, at 1/3
     * and at the end. For example, 3,000,000 bytes gives offsets 0, 1000000 and 2979520. A missing
     * file throws.
     */
    public static String sampledSha1OfPath(String path) throws IOException, NoSuchAlgorithmException {
        Preconditions.checkNotNull(path);

        MessageDigest sha1 = MessageDigest.getInstance("SHA1");

        RandomAccessFile file = new RandomAccessFile(path, "r");

        long fileLength = file.length();
        FileChannel fc = file.getChannel();

        if (fileLength < 1024 * 60 * 16) {
            byte[] data = IoUtils.readFully(file);
            sha1.update(data);
        } else {
            byte[] data = IoUtils.readChunk(fc, 1024 * 20, true);
            sha1.update(data);

            file.seek(fileLength / 3);
            data = IoUtils.readChunk(fc, 1024 * 20, true);
            sha1.update(data);

            file.seek(fileLength - 1024 * 20);
            data = IoUtils.readChunk(fc, 1024 * 20, true);
            sha1.update(data);
        }

        IoUtils.closeQuietly((Channel) fc);

        return toHexString(sha1.digest());
    }

    public static String toHexString(byte[] data)
    {
        return hexEncodeRange(data, 0, data.length);
    }

    /**
     * MD5 of the bytes from fromPosition through toPosition inclusive, or null if MD5 is
     * unavailable or the file is missing. A range past the end stops at end of file, and a
     * fromPosition beyond toPosition hashes nothing.
     */
    public static byte[] rangeMd5(File file, long fromPosition, long toPosition) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch(NoSuchAlgorithmException ex) {
            return null;
        }

        if( !file.exists() ) {
            return null;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);

            inputStream.skip(fromPosition);
            long readed = fromPosition;
            // This bound is exclusive, so 0 to 99 reads 100 bytes.
            long needReadLength = 1+toPosition;

            int BUFFER = 1024 * 1024;

            byte[] buff = new byte[BUFFER];

            while(readed < needReadLength) {
                Long readLength = Math.min(buff.length, needReadLength - readed);
                int length = readLength.intValue();
                // The final read shrinks the buffer to what is left, so the digest stops at
                // toPosition. For 0 to 1500000, 1500001 bytes are needed: if the first read fills
                // 1048576 bytes, the next buffer is 451425 bytes.
                if(length < buff.length) {
                    buff = new byte[length];
                }
                int read =  inputStream.read(buff);
                // A short read just loops again; end of file returns -1 and ends the loop.
                if(read>0) {
                    digest.update(buff,0,read);
                    readed = readed + read;
                } else {
                    break;
                }
            }
        } catch(FileNotFoundException ex) {
            // on read errors the digest of the bytes read so far is returned
        } catch(IOException ex) {
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch(IOException ex) {
                }
            }
        }

        return digest.digest();
    }
}
