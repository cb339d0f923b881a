package com.evrorix.bgc;

/**
 * Wrapper class for resources of the current Android application.
 * 
 * @remarks The actual content of this class is automatically filled in during the
 * build process according to resources included with the application.
 */
public final class R
{
	/**
	 * Constructor for the R class.
	 * 
	 * @remarks Ensures the R class is never instantiated.
	 */
	private R()
	{
	} // R()
	
	/**
	 * Wrapper class for color resources of the current Android application.
	 */
	public static final class color
	{
		/**
		 * The resource identifier for bgSplash.
		 */
		public static int bgSplash = 0x7f060023;
		
		/**
		 * Constructor for the color class.
		 * 
		 * @remarks Ensures that the color class is never instantiated.
		 */
		private color()
		{
		} // color()
		
	} // color
	
	/**
	 * Wrapper class for drawable resources of the current Android application.
	 */
	public static final class drawable
	{
		/**
		 * The resource identifier for ic_launcher_background.
		 */
		public static int ic_launcher_background = 0x7f0800f8;
		
		/**
		 * The resource identifier for ic_launcher_foreground.
		 */
		public static int ic_launcher_foreground = 0x7f0800f9;
		
		/**
		 * The resource identifier for icon.
		 */
		public static int icon = 0x7f0800fb;
		
		/**
		 * The resource identifier for ouya_icon.
		 */
		public static int ouya_icon = 0x7f08017a;
		
		/**
		 * Constructor for the drawable class.
		 * 
		 * @remarks Ensures that the drawable class is never instantiated.
		 */
		private drawable()
		{
		} // drawable()
		
	} // drawable
	
	/**
	 * Wrapper class for mipmap resources of the current Android application.
	 */
	public static final class mipmap
	{
		/**
		 * The resource identifier for ic_launcher.
		 */
		public static int ic_launcher = 0x7f0f0000;
		
		/**
		 * The resource identifier for ic_launcher_background.
		 */
		public static int ic_launcher_background = 0x7f0f0001;
		
		/**
		 * The resource identifier for ic_launcher_foreground.
		 */
		public static int ic_launcher_foreground = 0x7f0f0002;
		
		/**
		 * The resource identifier for ic_launcher_round.
		 */
		public static int ic_launcher_round = 0x7f0f0003;
		
		/**
		 * Constructor for the mipmap class.
		 * 
		 * @remarks Ensures that the mipmap class is never instantiated.
		 */
		private mipmap()
		{
		} // mipmap()
		
	} // mipmap
	
	/**
	 * Wrapper class for raw resources of the current Android application.
	 */
	public static final class raw
	{
		/**
		 * The resource identifier for keep.
		 */
		public static int keep = 0x7f110001;
		
		/**
		 * Constructor for the raw class.
		 * 
		 * @remarks Ensures that the raw class is never instantiated.
		 */
		private raw()
		{
		} // raw()
		
	} // raw
	
	/**
	 * Wrapper class for string resources of the current Android application.
	 */
	public static final class string
	{
		/**
		 * The resource identifier for app_name.
		 */
		public static int app_name = 0x7f120023;
		
		/**
		 * Constructor for the string class.
		 * 
		 * @remarks Ensures that the string class is never instantiated.
		 */
		private string()
		{
		} // string()
		
	} // string
	
	/**
	 * Wrapper class for style resources of the current Android application.
	 */
	public static final class style
	{
		/**
		 * The resource identifier for AppTheme.
		 */
		public static int AppTheme = 0x7f130005;
		
		/**
		 * Constructor for the style class.
		 * 
		 * @remarks Ensures that the style class is never instantiated.
		 */
		private style()
		{
		} // style()
		
	} // style
	
	/**
	 * Wrapper class for xml resources of the current Android application.
	 */
	public static final class xml
	{
		/**
		 * The resource identifier for backup_extraction_rules.
		 */
		public static int backup_extraction_rules = 0x7f150000;
		
		/**
		 * The resource identifier for backup_rules.
		 */
		public static int backup_rules = 0x7f150001;
		
		/**
		 * Constructor for the xml class.
		 * 
		 * @remarks Ensures that the xml class is never instantiated.
		 */
		private xml()
		{
		} // xml()
		
	} // xml
	
} // R
