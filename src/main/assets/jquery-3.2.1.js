/* placeholder for jQuery 3.2.1, served to pages from the app's assets */
