package com.ixneto.epos.printer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;

public class ObjectUtil {
	
	static final Base64 base64 = new Base64();
	
	/**
	 * Serialize object to a gzipped, Base64 encoded String
	 * 
	 * @param object the object to serialize
	 * @return String
	 * @throws IOException
	 */
	public static String serializeObjectToString(Object object) throws IOException{
		
		try(ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gos = new GZIPOutputStream(baos);
			ObjectOutputStream oout = new ObjectOutputStream(gos)){
		    oout.writeObject(object);
		    // Pushes buffered object data into the gzip stream first, so finish compresses the
		    // whole object.
		    oout.flush();
		    // complete the gzip stream so the buffer holds all compressed data
		    gos.finish();
		    // Read the buffer after finish but before the streams close. Base64 output is ASCII,
		    // so the platform charset leaves it unchanged.
		    return new String(base64.encode(baos.toByteArray()));
		}
	}
	
	/**
	 * Deserialize a gzipped, Base64 encoded String to object
	 * 
	 * @param objectString the encoded object
	 * @return Object
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static Object deserializeObjectFromString(String objectString) throws IOException, ClassNotFoundException {
		
		// Both stream constructors read their headers at once, so input that is not gzipped
		// serialized data fails here with an IOException.
		try (ByteArrayInputStream bais = new ByteArrayInputStream(base64.decode(objectString));
			GZIPInputStream gzin = new GZIPInputStream(bais);
				ObjectInputStream oin = new ObjectInputStream(gzin);) {
				return oin.readObject();
		}

	}

	
}
