package pl.alririx.bunny.model;

import android.content.Context;
import android.content.res.Resources;

public class AndroidDictionary implements Dictionary {
	private final Resources resources;
	private final String packageName;

	public AndroidDictionary(final Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	/*
	 * The dictionary is implemented on top of Android resources, that's why we need to specify resource type (string)
	 * (non-Javadoc)
	 * @see pl.alririx.bunny.model.Dictionary#getString(java.lang.String)
	 */
	@Override
	public String getString(final String name) {
		// An unknown name makes getIdentifier return 0, and getString then throws
		// Resources.NotFoundException.
		return resources.getString(resources.getIdentifier(name, "string", packageName));
	}
}
