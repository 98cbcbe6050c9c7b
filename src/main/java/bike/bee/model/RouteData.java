package bike.bee.model;

/**
 * Plain holder for one route. Every value, including coordinates, rating and distance, is kept as
 * an unparsed String, and any field never set stays null.
 */
public class RouteData {

	private String photoUrl;
	private String subtitle;
	private String category;
	private String author;
	private String notes;
	private String region;
	private String location;
	private String elevation;
	private String duration;
	private String latitude;
	private String longitude;
	private String altitude;
	private String time;
	private String rating;
	private String description;
	private String tags;
	private String distance;
	private String speed;
	private String date;
	private String difficulty;
	private String gpxUrl;
	private String color;

	/**
	 * The photo URL lives in photoUrl2, not photoUrl; getPhotoUrl and setPhotoUrl read and write
	 * only this field.
	 */
	private String photoUrl2;

	public String getPhotoUrl() {
		return photoUrl2;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl2 = photoUrl;
	}
	
	public String getGpxUrl() {
		return gpxUrl;
	}
	public void setGpxUrl(String url) {
		this.gpxUrl = url;
	}
	
	/**
	 * Coordinates are strings; callers must parse them and handle null or non-numeric text
	 * themselves.
	 */
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}

	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getElevation() {
		return elevation;
	}

	public void setElevation(String elevation) {
		this.elevation = elevation;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * The title is stored in the field named photoUrl, so reusing or renaming that field changes
	 * what getTitle returns.
	 */
	public String getTitle() {
		return photoUrl;
	}
	public void setTitle(String title) {
		this.photoUrl = title;
	}
	
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getAltitude() {
		return altitude;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}
	public String getSpeed() {
		return speed;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
}
