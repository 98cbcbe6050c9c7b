/*
 * Fields are private and exposed only through one getter and one setter each. No method checks,
 * converts or copies a value, so each getter hands back exactly the reference its setter last
 * received. Passing null to a setter clears the field.
 */
package bike.bee.model;

/**
 * Plain holder for one place, a field for each column of StructureDbHelper. Every value, including
 * the id, coordinates and type, is kept as an unparsed String, and any field never set stays null.
 */
public class RouteData {

	/**
	 * Held as text, so ids compare with equals rather than as numbers, and "10" sorts before "9".
	 */
	private String id;
	private String name;
	private String services;
	/**
	 * Difficulty and duration are text too, so any arithmetic on the duration needs a parse step
	 * first.
	 */
	private String trailDifficulty;
	private String trailDuration;
	private String address;
	private String extra;
	private String beePage;
	/**
	 * Kept separate from images, and setting one never changes the other.
	 */
	private String photo;
	private String images;
	/**
	 * A single string that nothing here splits or parses, so each reader must parse it itself.
	 */
	private String coordinates;
	private String openingHours;
	private String website;
	private String bikeType;
	private String phone;
	private String roadType;
	/**
	 * Any text is accepted, and no set of allowed values is enforced.
	 */
	private String type;
	private String tags;
	private String description;
	/**
	 * Free text like type, so comparisons must match case and spelling exactly.
	 */
	private String status;
	private String city;
	/**
	 * Another record's id as text, or null; nothing here checks that it refers to an existing
	 * record.
	 */
	private String parentId;

	private String postCode;

	public String getPostCode() {
		return postCode;
	}
	/**
	 * Stored as given, so leading zeros in a code survive.
	 */
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	
	/**
	 * The photo URLs, separated by spaces; callers must split them and handle null text
	 * themselves.
	 */
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getTrailDifficulty() {
		return trailDifficulty;
	}
	public void setTrailDifficulty(String trailDifficulty) {
		this.trailDifficulty = trailDifficulty;
	}

	public String getTrailDuration() {
		return trailDuration;
	}
	public void setTrailDuration(String trailDuration) {
		this.trailDuration = trailDuration;
	}

	public String getBeePage() {
		return beePage;
	}

	public void setBeePage(String beePage) {
		this.beePage = beePage;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getCoordinates() {
		return coordinates;
	}
	public void setCoordinates(String coordinates) {
		this.coordinates = coordinates;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getOpeningHours() {
		return openingHours;
	}
	public void setOpeningHours(String openingHours) {
		this.openingHours = openingHours;
	}
	
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public String getServices() {
		return services;
	}
	public void setServices(String services) {
		this.services = services;
	}
	
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getPhone() {
		return phone;
	}
	/**
	 * Kept as text, so any plus sign or spaces in the number are preserved.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getBikeType() {
		return bikeType;
	}
	public void setBikeType(String bikeType) {
		this.bikeType = bikeType;
	}
	public String getRoadType() {
		return roadType;
	}
	public void setRoadType(String roadType) {
		this.roadType = roadType;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
